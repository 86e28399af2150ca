/*
 * Groups the three card payloads a message can carry, news, order and track, under fields named
 * after the keys in the sample below. NewsBean only wraps the article list.
 */
package com.biz.app.im.entity;

import java.util.List;

public class MessageType {

    /**
     * order :{"title":"","order_title":"无疾而终，1个月 公","price":"0","desc":"","img_url":"","url":"","quantity":4}
     * news : {"articles":[{"title":"购物","description":"购物良心导购系少有的自营购物平台，贯彻真实、优质、保真的准则。","url":"","picurl":"","item_url":"","price":"","msg_type":"","star":"","desc":"","img_url":""}]}
     * track : {"title":"","price":"0.00","desc":"","img_url":"","item_url":"","msg_type":"","star":"","url":"","time":"2015.12.11","subTitle":"微商云行市","content":"分享微商文案美图表情&评论，随时备便，都有活动。加商云行市.一批瓜子"}
     */

    public NewsBean news;
    public OrderBean order;
    public TrackBean track;

    public static class NewsBean {
        public List<ArticlesBean> articles;
    }
}
