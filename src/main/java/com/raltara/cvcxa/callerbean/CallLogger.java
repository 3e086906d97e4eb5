package com.raltara.cvcxa.callerbean;

/**
 * One call, as CallerPreferences saves it with Gson. Type: a CallLog.Calls type (incoming,
 * outgoing, missed, voicemail). Times are in ms: the call's start and its end.
 */
public class CallLogger {
    public String number;
    public String name;
    public int type;
    public long startTime;
    public long timeLeast;
    public String photo;

    public int getType() {
        return type;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTimeLeast() {
        return timeLeast;
    }

    public String getPhoto() {
        return photo;
    }
}
