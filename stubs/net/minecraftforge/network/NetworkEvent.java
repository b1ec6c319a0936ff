// Stand-in for Forge's NetworkEvent: the context in which a message is handled at the receiving end.
package net.minecraftforge.network;

public class NetworkEvent {

    /**
     * Forge's Context also gives sender and direction.
     */
    public static class Context {

        private boolean packetHandled;

        // The stand-in client has one thread: the work runs at once
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }
    }
}
