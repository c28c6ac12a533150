// Stand-in for the LayaAir engine (a host program): the runtime's side of the plug-in, handed to
// the engine by MainActivity. The stand-in engine calls none of its members.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
