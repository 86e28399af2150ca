/*
 * Wraps an agent object whose avatar and nickname mirror the nested sample shape shown below.
 */
package com.biz.app.im.entity;

public class EMAgent {

    /**
     * agent : {"avatar":"","userNickname":"游客女"}
     */

    public AgentBean agent;

    public static class AgentBean {
        /**
         * avatar :
         * userNickname : 游客女
         */

        public String avatar;
        public String userNickname;
    }
}
