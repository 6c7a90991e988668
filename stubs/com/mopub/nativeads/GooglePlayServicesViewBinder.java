/* Stand-in for the MoPub ad SDK, which is not rebuilt here: it shows plain placeholders. */
package com.mopub.nativeads;

public class GooglePlayServicesViewBinder extends ViewBinder {
    GooglePlayServicesViewBinder(int layoutId) {
        super(layoutId);
    }

    public static class Builder {
        private final GooglePlayServicesViewBinder binder;

        public Builder(int layoutId) {
            binder = new GooglePlayServicesViewBinder(layoutId);
        }

        public Builder titleId(int id) {
            binder.titleId = id;
            return this;
        }

        public Builder textId(int id) {
            binder.textId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            binder.callToActionId = id;
            return this;
        }

        /**
         * This id and those of the next three setters are dropped, whereas MoPub's binder keeps
         * them for media, icon and privacy views.
         */
        public Builder mediaLayoutId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder addExtra(String key, int id) {
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }

        public GooglePlayServicesViewBinder build() {
            return binder;
        }
    }
}
