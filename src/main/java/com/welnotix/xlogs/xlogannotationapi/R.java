package com.welnotix.xlogs.xlogannotationapi;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int log_find = 2131558795;

        private layout() {
        }
    }

    public static final class id {
        public static final int edit_id = 2131362174;
        public static final int edit_params = 2131362175;
        public static final int layout = 2131362661;
        public static final int llContent = 2131362745;
        public static final int scrollView = 2131363106;
        public static final int tvLocalLog = 2131363942;
        public static final int tvOnLineState = 2131363977;

        private id() {
        }
    }
}
