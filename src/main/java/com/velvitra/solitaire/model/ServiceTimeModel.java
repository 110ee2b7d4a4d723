/*
 * Response model whose data carries one long time value, read and written through its getter and
 * setter.
 */
package com.velvitra.solitaire.model;

public class ServiceTimeModel  extends BaseModel<ServiceTimeModel.DataBean>{

    public static class DataBean {


        private long time;

        public long getTime() {
            return time;
        }

        public void setTime(long serverTime) {
            this.time = serverTime;
        }
    }
}
