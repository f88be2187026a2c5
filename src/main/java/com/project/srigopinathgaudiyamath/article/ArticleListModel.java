/*
 * Holds the decoded article listing: a top-level error flag and a list of Articlelist items, each
 * with a title, description and image string read only through getters.
 */
package com.project.srigopinathgaudiyamath.article;

import java.util.List;

/**
 * Response of lisitingarticle. Field names are the JSON keys.
 */
public class ArticleListModel {

    private boolean error;
    private List<Articlelist> articlelist;

    public boolean isError() {
        return error;
    }

    public List<Articlelist> getArticlelist() {
        return articlelist;
    }

    /**
     * The program listing's response reuses this item type, so changing its fields changes what
     * both screens decode.
     */
    public static class Articlelist {
        private String title;
        private String description;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }
    }
}
