package com.pelteno.ftatravel;

/**
 * KYC step 4: the PAN card and a selfie.
 */
public class Pan_Selfi_KYC extends Adhar_Pan_KYC {
    {
        title = "Upload Pan card / Selfi";
        fields = new String[]{Profile.pancard, Profile.e_p};
        next = Profile_thank.class;
    }
}
