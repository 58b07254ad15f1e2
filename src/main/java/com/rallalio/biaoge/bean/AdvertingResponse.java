/*
 * Read-only holder for an advert reply: one info object carrying a type code, a link URL and image
 * URLs for three placements. There are no setters, so the values can only be set through the
 * private fields.
 */
package com.rallalio.biaoge.bean;

public class AdvertingResponse {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private int type;
        private String url;
        private String image;
        private String image_banner;
        private String image_home;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }

        public String getImage_banner() {
            return image_banner;
        }

        public String getImage_home() {
            return image_home;
        }
    }
}
