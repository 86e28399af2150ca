package com.biz.http;

public final class R {
    public static final class bool {
        public static final int isDispatcher = 2131427335;
        public static final int isSiner      = 2131427336;
    }

    public static final class integer {
        public static final int time_connect_out = 2131492870;
        public static final int time_read_out    = 2131492871;
    }

    public static final class string {
        public static final int api_init_dispatcher    = 2131230829;
        public static final int api_init_master        = 2131230830;
        public static final int api_init_master_head   = 2131230831;
        public static final int app_name               = 2131230929;
        public static final int defualt_http_url_list  = 2131231026;
        public static final int text_network_error     = 2131231534;
        public static final int url_partner_name       = 2131231773;
        public static final int url_sub_name           = 2131231774;
    }
}
