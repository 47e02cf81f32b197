package com.telvero.device.utilis;

/**
 * These ids start at 1 and are fixed per constant. Unlike ordinal(), they do not change if the
 * constants are reordered.
 */
public enum EnumDeviceID {
    /**
     * Mantra Finger Device
     */
    MANTRA_MFS(1),
    /**
     * Morpho Finger Device
     */
    MORPHO_DEVICE(2),
    /**
     * DIGITAL_PERSONA Finger Device
     */
    DIGITAL_PERSONA_DEVICE(3),
    /**
     * DIGITAL_PERSONA_PTAPI Finger Device
     */
    DIGITAL_PERSONA_PTAPI(4),
    /**
     * Squirrel Finger Device
     */
    SQUIRREL(5);
    /**
     * Class variables
     */
    int id=-1;

    /**
     * value to enum
     * @param id
     */
    EnumDeviceID(int id){
        this.id=id;
    }

    /**
     * get enum unique id
     * @return enum id
     */
    public int getBiometricUniqueDeviceID(){
        return id;
    }
}
