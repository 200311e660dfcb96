// Stand-in for the RongIM SDK's CSCustomServiceInfo: what the customer tells the service desk (a nick name).
package io.rong.imlib.model;

public class CSCustomServiceInfo {
    private final String nickName;

    private CSCustomServiceInfo(String nickName) {
        this.nickName = nickName;
    }

    public static class Builder {
        private String nickName;

        public Builder nickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public CSCustomServiceInfo build() {
            return new CSCustomServiceInfo(nickName);
        }
    }
}
