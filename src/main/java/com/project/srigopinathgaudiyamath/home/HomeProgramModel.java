/*
 * Holds the decoded home program listing: an error flag and a list of Program items that carry
 * only a title.
 */
package com.project.srigopinathgaudiyamath.home;

import java.util.List;

/**
 * Response of lisitinghomeprogram. Field names are the JSON keys.
 */
public class HomeProgramModel {

    private boolean error;
    private List<Program> program;

    public boolean getError() {
        return error;
    }

    public List<Program> getProgram() {
        return program;
    }

    public static class Program {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
