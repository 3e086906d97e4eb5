package com.raltara.cvcxa;

/**
 * Whether this install counts as non-organic.
 */
public class ChannelConfig {
    public boolean nonOrganic;

    public void setNonOrganic(boolean nonOrganic) {
        this.nonOrganic = nonOrganic;
    }
}
