package androidx.cardview;

/**
 * Resource ids of the card view library
 */
public final class R {
    private R() {
    }

    /**
     * Values for the color resources
     */
    public static final class color {
        public static final int cardview_dark_background = 0x7f050043;
        public static final int cardview_light_background = 0x7f050044;
        public static final int cardview_shadow_end_color = 0x7f050045;
        public static final int cardview_shadow_start_color = 0x7f050046;

        private color() {
        }
    }

    /**
     * Values for the dimension resources
     */
    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 0x7f06005b;
        public static final int cardview_default_elevation = 0x7f06005c;
        public static final int cardview_default_radius = 0x7f06005d;

        private dimen() {
        }
    }

    /**
     * Values for the style resources
     */
    public static final class style {
        public static final int Base_CardView = 0x7f0c0010;
        public static final int CardView = 0x7f0c00e7;
        public static final int CardView_Dark = 0x7f0c00e8;
        public static final int CardView_Light = 0x7f0c00e9;

        private style() {
        }
    }

    /**
     * Values for the attr resources
     */
    public static final class attr {
        public static final int cardBackgroundColor = 0x7f030080;
        public static final int cardCornerRadius = 0x7f030081;
        public static final int cardElevation = 0x7f030082;
        public static final int cardMaxElevation = 0x7f030084;
        public static final int cardPreventCornerOverlap = 0x7f030085;
        public static final int cardUseCompatPadding = 0x7f030086;
        public static final int cardViewStyle = 0x7f030087;

        @SuppressWarnings("unused")
        public static final int contentPadding = 0x7f0300f2;
        @SuppressWarnings("unused")
        public static final int contentPaddingBottom = 0x7f0300f3;
        @SuppressWarnings("unused")
        public static final int contentPaddingLeft = 0x7f0300f5;
        @SuppressWarnings("unused")
        public static final int contentPaddingRight = 0x7f0300f6;
        @SuppressWarnings("unused")
        public static final int contentPaddingTop = 0x7f0300f8;

        private attr() {
        }
    }

    /**
     * Values for the styleable arrays and their indices
     */
    public static final class styleable {
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;
        public static final int[] CardView = {
                16843071, 16843072, 0x7f030080, 0x7f030081,
                0x7f030082, 0x7f030084, 0x7f030085, 0x7f030086,
                0x7f0300f2, 0x7f0300f3, 0x7f0300f5, 0x7f0300f6,
                0x7f0300f8
        };

        private styleable() {
        }
    }
}
