/*
 * Declares a chainable engine service contract: each call returns an EngineServices, and setup and
 * requests are passed in as self-typed builders.
 */
package Gbt.core.engines;

public interface EngineServices{
    
    public <T extends AbstractEngineServices.EngineServiceBuilder <T>> EngineServices initEngine(AbstractEngineServices.EngineServiceBuilder <T> builder);
    
    public <T extends AbstractEngineServices.EngineServiceBuilder <T>> EngineServices addRequest(AbstractEngineServices.EngineServiceBuilder <T> builder);
    
    public EngineServices unloadEngine();
    
}
