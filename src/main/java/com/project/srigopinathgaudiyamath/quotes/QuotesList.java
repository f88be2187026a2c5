/*
 * Holds the decoded quotes listing: an error flag and Quoteslist items that carry only an image
 * string. The image listing reuses this item type, so its fields serve both screens.
 */
package com.project.srigopinathgaudiyamath.quotes;

import java.util.List;

/**
 * Response of lisitingquotes. Field names are the JSON keys.
 */
public class QuotesList {

    private boolean error;
    private List<Quoteslist> quoteslist;

    public boolean getError() {
        return error;
    }

    public List<Quoteslist> getQuoteslist() {
        return quoteslist;
    }

    public static class Quoteslist {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
