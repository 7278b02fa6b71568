package us.jaltalio.passwordedittext;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int show_type = 0x7f040275;

        private attr() {
        }
    }

    public static final class id {
        public static final int on_click = 0x7f090198;
        public static final int on_long_press = 0x7f090199;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0f0029;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 0x7f100006;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] ShowHidePasswordView = {0x7f040275};
        public static final int ShowHidePasswordView_show_type = 0;

        private styleable() {
        }
    }
}
