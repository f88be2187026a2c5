package com.project.srigopinathgaudiyamath.images;

import com.project.srigopinathgaudiyamath.quotes.QuotesList;

import java.util.List;

/**
 * Response of lisitingimages. Each item carries an image URL, as a quote does, so the quotes
 * adapter shows them.
 */
public class ImageList {

    private boolean error;
    private List<QuotesList.Quoteslist> imageslist;

    public boolean getError() {
        return error;
    }

    public List<QuotesList.Quoteslist> getImageslist() {
        return imageslist;
    }
}
