/*
 * Holds the decoded video listing. Its nested Quoteslist is its own class, separate from the
 * quotes one, with a title, an images string and a url.
 */
package com.project.srigopinathgaudiyamath.videos;

import java.util.List;

/**
 * Response of lisitingvideos. Field names are the JSON keys.
 */
public class VideoListModel {

    private boolean error;
    private List<Quoteslist> quoteslist;

    public boolean getError() {
        return error;
    }

    public List<Quoteslist> getQuoteslist() {
        return quoteslist;
    }

    public static class Quoteslist {
        private String title;
        private String images;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getImages() {
            return images;
        }

        public String getUrl() {
            return url;
        }
    }
}
