package uk.co.senab.photoview.library;

public final class R {
    public static final class color {
        public static final int black=0x7f060000;
    }
    public static final class drawable {
        public static final int empty_photo=0x7f02009c;
        public static final int ic_launcher=0x7f0200b3;
    }
    public static final class id {
        public static final int action_settings=0x7f0904c4;
        public static final int album_image=0x7f090498;
        public static final int avator=0x7f09049c;
        public static final int content=0x7f09049d;
        public static final int gridView=0x7f09049e;
        public static final int image=0x7f090037;
        public static final int indicator=0x7f09049b;
        public static final int loading=0x7f090499;
        public static final int name=0x7f090315;
        public static final int pager=0x7f09049a;
    }
    public static final class layout {
        public static final int activity_main=0x7f030025;
        public static final int gridview_item=0x7f0300cf;
        public static final int image_detail_fragment=0x7f0300d0;
        public static final int image_detail_pager=0x7f0300d1;
        public static final int list_item=0x7f0300d2;
    }
    public static final class menu {
        public static final int main=0x7f0d0001;
    }
    public static final class string {
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070002;
        public static final int viewpager_indicator=0x7f070003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int AppTheme_NoTitleBar=0x7f080002;
    }
}
