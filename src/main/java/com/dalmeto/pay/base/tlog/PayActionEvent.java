/*
 * Holds one pay tracking event as seven fields that only the nested Builder fills. The reporter
 * classes create a Builder with page id and name, chain the setters for component, action name,
 * result, param and extra, call build, and pass the event to their report method, which reads it
 * back through the getters.
 */
package com.dalmeto.pay.base.tlog;

public class PayActionEvent {
    public String getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public String getComponentId() {
        return componentId;
    }

    public String getActionName() {
        return actionName;
    }

    /**
     * Defaults to 0 when the builder never sets it; the reporters pass 1 for success and the
     * failure code otherwise.
     */
    public int getActionResult() {
        return actionResult;
    }

    public String getActionParam() {
        return actionParam;
    }

    public String getExtra() {
        return extra;
    }

    private String pageId;
    private String pageName;
    private String componentId;
    private String actionName;
    private int actionResult;
    private String actionParam;
    private String extra;

    /**
     * Each setter stores its value and returns the same Builder so calls can chain; any field left
     * unset stays null, or 0 for actionResult, and build copies it as is.
     */
    public static class Builder {
        private String pageId;
        private String pageName;
        private String componentId;
        private String actionName;
        private int actionResult;
        private String actionParam;
        private String extra;

        public Builder(){

        }

        public Builder(String pageId,String pageName){
            this.pageId = pageId;
            this.pageName = pageName;
        }

        public Builder pageId(String pageId){
            this.pageId = pageId;
            return this;
        }

        public Builder pageName(String pageName){
            this.pageName = pageName;
            return this;
        }

        public Builder componentId(String componentId){
            this.componentId = componentId;
            return this;
        }

        public Builder actionName(String actionName){
            this.actionName = actionName;
            return this;
        }

        public Builder actionResult(int actionResult){
            this.actionResult = actionResult;
            return this;
        }

        public Builder actionParam(String actionParam){
            this.actionParam = actionParam;
            return this;
        }

        public Builder extra(String extra){
            this.extra = extra;
            return this;
        }

        /**
         * Creates a new event on each call and copies the builder's current values, so later
         * setter calls on the same Builder do not change events already built.
         */
        public PayActionEvent build(){
            PayActionEvent payActionEvent = new PayActionEvent();
            payActionEvent.pageId = pageId;
            payActionEvent.pageName = pageName;
            payActionEvent.componentId = componentId;
            payActionEvent.actionName = actionName;
            payActionEvent.actionResult = actionResult;
            payActionEvent.actionParam = actionParam;
            payActionEvent.extra = extra;
            return payActionEvent;
        }
    }
}
