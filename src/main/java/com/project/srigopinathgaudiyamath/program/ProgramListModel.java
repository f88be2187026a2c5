package com.project.srigopinathgaudiyamath.program;

import com.project.srigopinathgaudiyamath.article.ArticleListModel;

import java.util.List;

/**
 * Response of lisitingprogram. A program has a title, description and image, as an article does,
 * so the article adapter shows them.
 */
public class ProgramListModel {

    private boolean error;
    private List<ArticleListModel.Articlelist> program;

    public boolean getError() {
        return error;
    }

    public List<ArticleListModel.Articlelist> getProgram() {
        return program;
    }
}
