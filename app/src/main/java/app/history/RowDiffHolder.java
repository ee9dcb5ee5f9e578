package app.history;

import h.m.b.h_2;

public final class RowDiffHolder {
    /**
     * Both checks use full equality, so any field change, such as the separator flag, counts as a
     * different item.
     */
    public static final e.p.b.q.d<Row> callback = new e.p.b.q.d<Row>() {

        @Override
        public boolean a(Row oldItem, Row newItem) {
            h_2.e(oldItem, "oldItem");
            h_2.e(newItem, "newItem");
            return h_2.a(oldItem, newItem);
        }

        @Override
        public boolean b(Row oldItem, Row newItem) {
            h_2.e(oldItem, "oldItem");
            h_2.e(newItem, "newItem");
            return h_2.a(oldItem, newItem);
        }
    };

}
