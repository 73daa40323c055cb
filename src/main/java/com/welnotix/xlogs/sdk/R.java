package com.welnotix.xlogs.sdk;

public final class R {
    private R() {
    }

    public static final class layout {

        public static final int test_activity_java = 0x7f0d0297;
        public static final int log_find = 0x7f0d018b;

        private layout() {
        }

    }

    public static final class id {

        public static final int content = 0x7f0a011b;

        public static final int edit_id = 0x7f0a017e;
        public static final int edit_params = 0x7f0a017f;

        public static final int layout = 0x7f0a0365;

        public static final int llContent = 0x7f0a03b9;

        public static final int scrollView = 0x7f0a0522;

        public static final int tvLocalLog = 0x7f0a0866;
        public static final int tvOnLineState = 0x7f0a0889;

        private id() {
        }
    }
}
