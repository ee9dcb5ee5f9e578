/*
 * Animates small sprites that are thrown in from the side edges or dropped from above, then fall
 * out of the view. createParticle picks a random start for a particle. onDraw draws every particle
 * and advances its position and velocity, drops particles past the bottom, and calls invalidate
 * for the next frame until the list is empty. The static drawables array must hold at least as
 * many entries as secondaryColors before the first draw, and the view must be measured before
 * particles are created.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import app.ui.common.DisplayUtils;
import app.ui.common.UiContext;

public class SparkleView extends View {

  public static final int[] primaryColors =
      new int[] {-13845272, -6421296, -79102, -187561, -14185218, -10897300};
  public static final int[] secondaryColors =
      new int[] {-1944197, -10498574, -9623, -2399389, -1870160};
  public static final Paint[] paints = new Paint[primaryColors.length];

  static {
    for (int i = 0; i < paints.length; i++) {
      paints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
      paints[i].setColor(primaryColors[i]);
    }
  }

  /**
   * Scales gravity once a particle's vertical speed passes the threshold. It is lowered toward 0.2
   * after the extra wave.
   */
  public float gravityFactor = 1;
  public Runnable onCompleted;
  // Set once the extra wave of particles has been added.
  public boolean populated;
  public static final SecureRandom random = new SecureRandom();
  public static Drawable[] drawables;

  static {
    // Adds 1024 bytes from /dev/urandom as extra seed material for the shared SecureRandom. Any
    // failure is ignored.
    try {
      File file = new File("/dev/urandom");
      FileInputStream input = new FileInputStream(file);
      byte[] bytes = new byte[1024];
      input.read(bytes);
      input.close();
      random.setSeed(bytes);
    } catch (Throwable e) {
    }
  }

  // Falling direction.
  private static final int DIR_RIGHT = 0;

  // Motion phases.
  private static final int PHASE_FALLING = 0;
  private static final int PHASE_SWINGING_RIGHT = 1;
  private static final int PHASE_SWINGING_LEFT = 2;

  public final List<Particle> particles = new ArrayList<>(50);

  public long lastFrameTime;
  public boolean stopped;
  public int completedCount;

  public SparkleView(Context context) {
    super(context);
  }

  @Override
  public void onDraw(Canvas canvas) {
    long now = SystemClock.elapsedRealtime();
    // Gaps over 18 ms count as one 16 ms step, so the first frame, when lastFrameTime is still 0,
    // or a pause does not make particles jump.
    int delta = (int) (now - lastFrameTime);
    if (delta > 18) {
      delta = 16;
    }
    lastFrameTime = now;
    for (int i = 0, count = particles.size(); i < count; i++) {
      Particle particle = particles.get(i);
      Drawable drawable = drawables[particle.drawableIndex];
      int halfWidth = drawable.getIntrinsicWidth() / 2;
      int halfHeight = drawable.getIntrinsicHeight() / 2;
      int cx = (int) particle.x;
      int cy = (int) particle.y;
      drawable.setBounds(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);

      canvas.save();
      canvas.rotate(particle.rotation, particle.x, particle.y);
      // The byte scale runs 4 to 7, so sprites are drawn at about 1.08 to 1.89 times their
      // intrinsic size.
      float scale = particle.scale / 3.7f;
      canvas.scale(scale, scale, particle.x, particle.y);
      drawable.draw(canvas);
      canvas.restore();

      // Motion is normalized to 16 ms steps: an 8 ms frame gives 0.5, which moves particles half
      // as far.
      float deltaScale = delta / 16.0f;
      particle.x += particle.velocityX * deltaScale;
      particle.y += particle.velocityY * deltaScale;

      // While falling, horizontal speed drops by 0.05 per step until it reaches zero. The particle
      // then switches to its swing phase, 1 or 2.
      if (particle.phase == PHASE_FALLING) {
        if (particle.direction == DIR_RIGHT) {
          if (particle.velocityX > 0) {
            particle.velocityX -= 0.05f * deltaScale;
            if (particle.velocityX <= 0) {
              particle.velocityX = 0;
              particle.phase = particle.endPhase;
            }
          }
        } else if (particle.velocityX < 0) {
          particle.velocityX += 0.05f * deltaScale;
          if (particle.velocityX >= 0) {
            particle.velocityX = 0;
            particle.phase = particle.endPhase;
          }
        }
      } else {
        // Swinging changes velocityX by 5% of maxSpeed per step and reverses at plus or minus
        // maxSpeed, so going from 0 to maxSpeed takes 20 steps.
        float maxSpeed = DisplayUtils.scaleInt(1) * 0.5f;
        if (particle.phase == PHASE_SWINGING_RIGHT) {
          particle.velocityX += maxSpeed * deltaScale * 0.05f;
          if (particle.velocityX >= maxSpeed) {
            particle.phase = PHASE_SWINGING_LEFT;
          }
        } else {
          particle.velocityX -= maxSpeed * deltaScale * 0.05f;
          if (particle.velocityX <= -maxSpeed) {
            particle.phase = PHASE_SWINGING_RIGHT;
          }
        }
      }
      // Gravity
      float fallThreshold = -DisplayUtils.dpToPxInt(1.0f) / 2.0f;
      // At 3 px per dp the threshold is -1.5 and gravity is 1.0 per step. Above the threshold,
      // gravity is scaled by gravityFactor, and each crossing is counted.
      boolean wasRising = particle.velocityY < fallThreshold;
      // wasRising is read before gravity is added, so a crossing in this frame is counted exactly
      // once.
      float acceleration = DisplayUtils.dpToPxInt(1.0f) / 3.0f * deltaScale;
      if (particle.velocityY > fallThreshold) {
        acceleration *= gravityFactor;
      }
      particle.velocityY += acceleration;
      if (wasRising && particle.velocityY > fallThreshold) {
        completedCount += 1;
      }
      // Decrementing i and count keeps the loop on the element that shifted into the removed slot.
      if (particle.y >= getMeasuredHeight()) {
        particles.remove(i);
        count--;
        i--;
      }
    }
    // After 15 crossings, one extra wave of 20 particles is added. gravityFactor then falls by 0.15
    // per step, from 1 to its 0.2 floor in six steps.
    if (completedCount >= 15 && gravityFactor > 0.2f) {
      if (!populated) {
        populated = true;
        for (int i = 0; i < 20; i++) {
          particles.add(createParticle(true));
        }
      }
      gravityFactor -= (delta / 16.0f) * 0.15f;
      if (gravityFactor < 0.2f) {
        gravityFactor = 0.2f;
      }
    }
    // stopped is cleared so that the posted ViewLayerResetRunnable acts.
    if (particles.isEmpty()) {
      stopped = false;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        UiContext.post(new ViewLayerResetRunnable(this));
      }
    } else {
      invalidate();
    }
  }

  /**
   * Side spawns start in the falling phase just outside the left or right edge, moving inward and
   * upward. Top spawns start above the view with zero velocity, already swinging. For top spawns,
   * the measured width must exceed scaleInt(10), or nextInt throws.
   */
  public final Particle createParticle(boolean fromTop) {
    Particle particle = new Particle();
    // Initial randomization.
    particle.drawableIndex = (byte) random.nextInt(secondaryColors.length);
    particle.direction = (byte) random.nextInt(2);
    particle.endPhase = (byte) (random.nextInt(2) + 1);
    particle.scale = (byte) (random.nextFloat() * 4 + 4);
    particle.rotation = (short) (random.nextBoolean() ? 75 : -75);
    if (fromTop) {
      particle.y = -random.nextFloat() * getMeasuredHeight() * 1.2f;
      particle.x = random.nextInt(getMeasuredWidth() - DisplayUtils.scaleInt(10)) + DisplayUtils.scaleInt(5);
      particle.phase = particle.endPhase;
    } else {
      // With a height of 800, ypad is 200 and y falls in 100 to 499.
      int edgeOffset = DisplayUtils.scaleInt(random.nextInt(10) + 4);
      int ypad = getMeasuredHeight() / 4;
      if (particle.direction == DIR_RIGHT) {
        particle.x = -edgeOffset;
      } else {
        particle.x = getMeasuredWidth() + edgeOffset;
      }
      float direction = particle.direction == DIR_RIGHT ? 1 : -1;
      particle.velocityX =
          direction * (DisplayUtils.dpToPxInt(1.2f) + DisplayUtils.scaleInt(4) * random.nextFloat());
      particle.velocityY = -(DisplayUtils.scaleInt(4) + DisplayUtils.scaleInt(4) * random.nextFloat());
      particle.y = ypad / 2.0f + random.nextInt(ypad * 2);
    }
    return particle;
  }

  public void setOnCompletedRunnable(Runnable runnable) {
    onCompleted = runnable;
  }

  public class Particle {

    public byte drawableIndex;
    public byte direction;
    public byte scale;
    public byte phase;
    public byte endPhase;
    public float x;
    public float y;
    public short rotation;
    public float velocityX;
    public float velocityY;
  }
}
