package com.example.livelibrary;

public final class R {
    private R() {}

    public static final class dimen {
        public static final int button_size = 2131165264;
        public static final int horizontal_margin = 2131165336;
        public static final int list_font_size = 2131165340;
        public static final int list_height_min = 2131165341;
        public static final int vertical_margin = 2131165584;

        private dimen() {}
    }

    public static final class id {
        public static final int LinearLayout1 = 2131296268;
        public static final int name_text = 2131297258;
        public static final int spinner1 = 2131297692;
        public static final int textView1 = 2131297802;

        private id() {}
    }

    public static final class layout {
        public static final int dialog_camera = 2131493040;
        public static final int listitem_device = 2131493229;

        private layout() {}
    }

    public static final class string {
        public static final int camera = 2131755039;
        public static final int msg_camera_open_fail = 2131755087;
        public static final int msg_capturesaved = 2131755088;
        public static final int msg_usb_device_attached = 2131755090;
        public static final int msg_usb_device_detached = 2131755091;
        public static final int no_device = 2131755127;
        public static final int refresh = 2131755148;
        public static final int select = 2131755151;

        private string() {}
    }

    public static final class xml {
        public static final int device_filter = 2131951616;

        private xml() {}
    }
}
