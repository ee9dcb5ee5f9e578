package app.home;

import h.m.b.h_2;

public final class RowDiff {
    /**
     * Both methods compare rows with full equality, so rows match only when every field matches,
     * including the separator flag.
     */
    public static final e.p.b.q.d diffCallback = new e.p.b.q.d() {
        @Override
        public boolean a(Object obj, Object obj2) {
            ListRow listRow = (ListRow) obj;
            ListRow listRow2 = (ListRow) obj2;
            h_2.e(listRow, "oldItem");
            h_2.e(listRow2, "newItem");
            return h_2.a(listRow, listRow2);
        }

        @Override
        public boolean b(Object obj, Object obj2) {
            ListRow listRow = (ListRow) obj;
            ListRow listRow2 = (ListRow) obj2;
            h_2.e(listRow, "oldItem");
            h_2.e(listRow2, "newItem");
            return h_2.a(listRow, listRow2);
        }
    };
}
