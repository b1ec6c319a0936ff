/*
 * Wires the mod into Forge. The constructor hooks common setup on the mod bus and registers this
 * instance on the game bus so its command listener runs. It calls the client init only on the
 * client distribution. Common setup queues network channel registration, and resource() builds ids
 * in this mod's namespace.
 */
package com.lordatec.raidcore;

import com.lordatec.raidcore.client.RaidCoreClient;
import com.lordatec.raidcore.command.RCCommand;
import com.lordatec.raidcore.network.RCNetwork;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod(RaidCore.MOD_ID)
public class RaidCore {

    public static final String MOD_ID = "raidcore";

    public RaidCore(FMLJavaModLoadingContext context) {
        IEventBus modBus = context.getModEventBus();

        modBus.addListener(this::commonSetup);
        MinecraftForge.EVENT_BUS.register(this);

        if (FMLEnvironment.dist == Dist.CLIENT) RaidCoreClient.init(modBus);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // Runs through enqueueWork on the setup work queue; RCNetwork.CHANNEL stays null until
        // RCNetwork.register has run.
        event.enqueueWork(RCNetwork::register);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        RCCommand.register(event.getDispatcher());
    }

    public static ResourceLocation resource(String path) {
        // For example, resource("main") gives raidcore:main, which is the network channel id.
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
