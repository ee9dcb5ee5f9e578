#!/usr/bin/env bash
# Links the app's resources with those of the AARs into R classes and the resource APK Robolectric reads.
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
aars="$app/../libs/target/aar"
out="$app/target"
args=() packages=()
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages+=("$package")
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m -M "$app/src/main/AndroidManifest.xml" -S "$app/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$app/src/main/AndroidManifest.xml
android_custom_package=com.fensanix.tmcellpay
PROPS
