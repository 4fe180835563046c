/*
 * Fields are reached through a chain of getters: data, then account, then the text fields. Nothing
 * here sets a field, so a caller reading getData().getAccount() should expect either level to be
 * null.
 */
package com.common.module.model;

/**
 * The answer of GET /consent/privacy-policy: the texts of the consent dialog and the privacy
 * policy URL of the account. learnMore has the form "title#link text".
 */
public class Consent {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Wrapper level holding only the account object.
     */
    public static class Data {

        private Account account;

        public Account getAccount() {
            return account;
        }
    }

    /**
     * Plain strings, returned exactly as stored; learnMore is not split into its two parts here.
     */
    public static class Account {

        private String title;
        private String careData;
        private String askContinueData;
        private String description;
        private String learnMore;
        private String button1;
        private String button2;
        private String button3;
        private String urlPp;

        public String getTitle() {
            return title;
        }

        public String getCareData() {
            return careData;
        }

        public String getAskContinueData() {
            return askContinueData;
        }

        public String getDescription() {
            return description;
        }

        public String getLearnMore() {
            return learnMore;
        }

        public String getButton1() {
            return button1;
        }

        public String getButton2() {
            return button2;
        }

        public String getButton3() {
            return button3;
        }

        public String getUrlPp() {
            return urlPp;
        }
    }
}
