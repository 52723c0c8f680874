/*
 * Base for engine services that notify engine controllers through Observable. A self-typed builder
 * collects the engine type and the controllers. The constructor copies the type and registers each
 * controller as an observer.
 */
package Gbt.core.engines;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public abstract class AbstractEngineServices extends Observable
        implements EngineServices
{
    protected String engineType;

    /**
     * Starts false in the constructor and is exposed through isUnload().
     */
    protected boolean unloadTag;

    protected <T extends EngineServiceBuilder<T>> AbstractEngineServices( T builder )
    {
        this.engineType = builder.engineType;
        this.unloadTag = false;

        for ( Observer engineController : builder.engineControllers )
        {
            this.addObserver( engineController );
        }
    }

    /**
     * The self-type parameter T, returned by getThis(), lets the setters chain into subclass
     * builder methods.
     */
    public abstract static class EngineServiceBuilder< T extends EngineServiceBuilder<T> >
    {
        protected String engineType;

        protected List<Observer> engineControllers;

        protected EngineServiceBuilder()
        {
            // The engine type is "unknown" unless setEngineType is called, and the controller list
            // starts out empty.
            this.engineType = "unknown";
            if ( engineControllers == null )
            {
                engineControllers = new ArrayList<>();
            }
        }

        protected abstract T getThis();

        public T setEngineType( String engineType )
        {
            this.engineType = engineType;
            return getThis();
        }

        public T addEngineControllers( Observer engineController )
        {
            this.engineControllers.add( engineController );
            return getThis();
        }

        public String getEngineType()
        {
            return engineType;
        }

        public List<Observer> getEngineControllers()
        {
            return engineControllers;
        }

        public abstract AbstractEngineServices build();
    }

    public String getEngineType()
    {
        return this.engineType;
    }

    public boolean isUnload()
    {
        return this.unloadTag;
    }
}
