// Stand-in for Forge's FMLEnvironment: this host is a client, with its own server.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {

    /**
     * Always CLIENT here; Forge sets it at launch.
     */
    public static final Dist dist = Dist.CLIENT;
}
