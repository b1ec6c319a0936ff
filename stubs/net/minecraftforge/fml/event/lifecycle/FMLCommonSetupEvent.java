// Stand-in for Forge's FMLCommonSetupEvent: the mod's setup, whose work runs on the main thread.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {

    public void enqueueWork(Runnable work) {
        work.run();
    }
}
