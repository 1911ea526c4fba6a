package com.pelteno.ftatravel;

/**
 * KYC step 3: the driving licence's front and back.
 */
public class Driveri_license_Kyc extends Adhar_Pan_KYC {
    {
        title = "Upload Drivery License";
        fields = new String[]{Profile.d_l, Profile.prof};
        next = Pan_Selfi_KYC.class;
    }
}
