/* Stand-in for the Play age-signals library (not served): the check's result (user status, age range, approval, install). */
package com.google.android.play.agesignals;

import java.util.Date;

public class AgeSignalsResult {
    private Integer userStatus, ageLower, ageUpper;
    private Date mostRecentApprovalDate;
    private String installId;

    public Integer userStatus() { return userStatus; }
    public Integer ageLower() { return ageLower; }
    public Integer ageUpper() { return ageUpper; }
    public Date mostRecentApprovalDate() { return mostRecentApprovalDate; }
    public String installId() { return installId; }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "AgeSignalsResult{userStatus=" + userStatus + ", ageLower=" + ageLower + ", ageUpper=" + ageUpper
                + ", mostRecentApprovalDate=" + mostRecentApprovalDate + ", installId=" + installId + "}";
    }

    public static class Builder {
        private final AgeSignalsResult result = new AgeSignalsResult();

        public Builder setUserStatus(Integer v) { result.userStatus = v; return this; }
        public Builder setAgeLower(Integer v) { result.ageLower = v; return this; }
        public Builder setAgeUpper(Integer v) { result.ageUpper = v; return this; }
        public Builder setMostRecentApprovalDate(Date v) { result.mostRecentApprovalDate = v; return this; }
        public Builder setInstallId(String v) { result.installId = v; return this; }

        public AgeSignalsResult build() {
            return result;
        }
    }
}
