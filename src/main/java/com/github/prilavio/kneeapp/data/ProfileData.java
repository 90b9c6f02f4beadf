/*
 * Wraps a Profile with a sync marker. Its changeRange method pulls a child profile's bending
 * resistance, walking angle and flexion values to within THRESHOLD of a parent profile's values.
 * Name reads and writes go straight to the wrapped Profile, so they act on whatever object
 * setProfile last stored.
 */
package com.github.prilavio.kneeapp.data;

import com.github.prilavio.kneeapp.web.model.Profile;

public class ProfileData {

    /**
     * Half-width of the allowed band in changeRange. The band runs from the parent value minus 5
     * to the parent value plus 5, both ends included.
     */
    private static final int THRESHOLD = 5;

    /**
     * Starts as a fresh Profile so getName and setName work after the no-argument constructor. The
     * other constructor and setProfile replace it with the caller's own reference.
     */
    Profile profile = new Profile();

    private String lastSync = "";

    public ProfileData() {
    }


    public ProfileData(Profile profile) {
        this.profile = profile;
    }

    /**
     * Runs the local update before the remote one.
     */
    public void UpdateProfile() {
        updateProfileLocal();
        updateProfileRemote();
    }

    private void updateProfileLocal() {
    }

    private void updateProfileRemote() {
    }

    public String getName() {
        return profile.getName();
    }

    public void setName(String name) {
        profile.setName(name);
    }


    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public String getLastSync() {
        return lastSync;
    }

    public void setLastSync(String lastSync) {
        this.lastSync = lastSync;
    }

    /**
     * Changes the child's Profile in place and returns the same child ProfileData, so the caller's
     * child object is altered too; the parent is only read. A null argument or a null wrapped
     * Profile throws NullPointerException. Each value is checked against both ends of the band:
     * with a parent bending resistance of 40, a child value of 30 is raised to 35, 47 is lowered
     * to 45, and 42 is kept.
     */
    public static ProfileData changeRange(ProfileData childProfileData, ProfileData parentProfileData) throws Exception {
        Profile parentProfileDevice = parentProfileData.getProfile();
        Profile childProfileDevice = childProfileData.getProfile();

        if((parentProfileDevice.getBendingResistance() - THRESHOLD) > childProfileDevice.getBendingResistance()){
            childProfileDevice.setBendingResistance(parentProfileDevice.getBendingResistance() - THRESHOLD);
        }
        if(parentProfileDevice.getBendingResistance() + THRESHOLD < childProfileDevice.getBendingResistance()){
            childProfileDevice.setBendingResistance(parentProfileDevice.getBendingResistance() + THRESHOLD);
        }

        if((parentProfileDevice.getWalkingAngle() - THRESHOLD) > childProfileDevice.getWalkingAngle()){
            childProfileDevice.setWalkingAngle(parentProfileDevice.getWalkingAngle() - THRESHOLD);
        }
        if(parentProfileDevice.getWalkingAngle() + THRESHOLD < childProfileDevice.getWalkingAngle()){
            childProfileDevice.setWalkingAngle(parentProfileDevice.getWalkingAngle() + THRESHOLD);
        }

        if((parentProfileDevice.getFlexionSquats() - THRESHOLD) > childProfileDevice.getFlexionSquats()){
            childProfileDevice.setFlexionSquats(parentProfileDevice.getFlexionSquats() - THRESHOLD);
        }
        if(parentProfileDevice.getFlexionSquats() + THRESHOLD < childProfileDevice.getFlexionSquats()){
            childProfileDevice.setFlexionSquats(parentProfileDevice.getFlexionSquats() + THRESHOLD);
        }

        if((parentProfileDevice.getFlexionDuringDescent() - THRESHOLD) > childProfileDevice.getFlexionDuringDescent()){
            childProfileDevice.setFlexionDuringDescent(parentProfileDevice.getFlexionDuringDescent() - THRESHOLD);
        }
        if(parentProfileDevice.getFlexionDuringDescent() + THRESHOLD < childProfileDevice.getFlexionDuringDescent()){
            childProfileDevice.setFlexionDuringDescent(parentProfileDevice.getFlexionDuringDescent() + THRESHOLD);
        }

        if((parentProfileDevice.getFlexionSquats() - THRESHOLD) > childProfileDevice.getFlexionSquats()){
            childProfileDevice.setFlexionSquats(parentProfileDevice.getFlexionSquats() - THRESHOLD);
        }
        if(parentProfileDevice.getFlexionSquats() + THRESHOLD < childProfileDevice.getFlexionSquats()){
            childProfileDevice.setFlexionSquats(parentProfileDevice.getFlexionSquats() + THRESHOLD);
        }

        // Stores back the same Profile object that was just changed, so the child keeps holding
        // the same object.
        childProfileData.setProfile(childProfileDevice);

        return childProfileData;
    }

}
