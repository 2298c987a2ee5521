/*
 * Names every club build as one enum constant.
 */
package com.selsalix.motionvibe

enum class Flavor {
    onelifegoogle, nasastarport, ymcaoldcolony, copperunion, newmexicosportswellness, fitnessformula,
    p2pfitness, ymcatulsa, merritgoogle, cambridgegroup, villasport, ymcaboston, healthsport, marylandathleticclub,
    ymcaaustin, ymcainlandnw, ymcafoothills, ymcamerrimackvalley, americanfamilyfitness, crossroadfitness,
    ironboundgym, ymcalosalamos, ymcacentralny, fitnessedge, ontario;

    /**
     * valueOf is case-sensitive; if BuildConfig.FLAVOR matches no constant, the first use of
     * Flavor throws IllegalArgumentException.
     */
    companion object {
        /** The flavor this build is; tests may set another one. */
        var flavor: Flavor = valueOf(BuildConfig.FLAVOR)
    }
}
