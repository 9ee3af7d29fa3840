package com.jalladex.studentlifemobileapi.resource;

import java.util.ArrayList;
import java.util.List;

/** A job listing of an employer (a store), as the API serves it; dates are epoch ms, -1 for none. */
public class JobListing {

    /** The codes of the desired years of study. */
    public enum YearOfStudyCode {
        /**
         * codeString is the short code, e.g. "u2" for the second undergraduate year.
         */
        UNDERGRADUATE_FIRST_YEAR("u1"),
        UNDERGRADUATE_SECOND_YEAR("u2"),
        UNDERGRADUATE_THIRD_YEAR("u3"),
        UNDERGRADUATE_FOURTH_YEAR("u4"),
        MASTER_GRADUATE_ANY_YEAR("ms"),
        POST_GRADUATE_PHD_ANY_YEAR("phd");

        public final String codeString;

        YearOfStudyCode(String codeString) {
            this.codeString = codeString;
        }
    }

    public long id;
    public String title;
    public String description;
    public String store_name;
    public String store_logo_url;
    public String store_email;
    public String location;
    /**
     * -1 means none, as for contract_start. These are epoch milliseconds, unlike CourseQuiz's
     * epoch seconds.
     */
    public long application_deadline = -1;
    public long contract_start = -1;
    /**
     * Lists start empty rather than null, so a listing without tags or years can be iterated as it
     * is.
     */
    public List<String> tags = new ArrayList<>();
    public List<String> year_of_study = new ArrayList<>();
    public boolean is_full_time;
    public boolean is_part_time;
    public boolean is_internship;
    public boolean is_summer;
    public boolean is_oncampus;
    public boolean is_credited;
    public boolean is_volunteer;
    public String how_to_apply;
    public String phone;
    public String email;
}
