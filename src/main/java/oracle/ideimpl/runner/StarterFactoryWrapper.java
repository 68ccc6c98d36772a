package oracle.ideimpl.runner;

import java.util.List;

import oracle.ide.model.Node;
import oracle.ide.runner.AbstractStarterFactory;
import oracle.ide.runner.RunProcess;
import oracle.ide.runner.Starter;
import oracle.ide.runner.StarterFactory;

/**
 * A helper class to wrap a StarterFactory inside an AbstractStarterFactory.
 * 
 * This class is necessary because some APIs take or return an 
 * AbstractStarterFactory, but a StarterFactory cannot be cast to an
 * AbstractStarterFactory and some calls like 
 * AbstractStarterFactory#enableRunDebugActions are performed on 
 * an AbstractStarterFactory.
 * 
 * The wrapper delegates to the wrapped StarterFactory, so it behaves
 * the same as using the StarterFactory directly.
 */
final class StarterFactoryWrapper extends AbstractStarterFactory {

    private StarterFactory starterFactory;
    
    
    /**
     * Wrapping an AbstractStarterFactory would only add a needless layer; callers use it directly
     * instead. With assertions disabled, such wrapping is not prevented.
     */
    StarterFactoryWrapper(StarterFactory starterFactory) {
        assert !(starterFactory instanceof AbstractStarterFactory) : "It is not allowed to wrap an AbstractStarterFactory with StarterFactoryWrapper";
        this.starterFactory = starterFactory;
    }

    /**
     * Exposes the wrapped instance for callers that need the original factory rather than the
     * wrapper.
     */
    StarterFactory getStarterFactory() {
        return starterFactory;
    }

    @Override
    public String getName() {
        return starterFactory.getName();
    }

    @Override
    public Object canStart(RunProcess runProcess, Node node, List errors) {
        return starterFactory.canStart(runProcess, node, errors);
    }

    @Override
    public Starter createStarter(RunProcess runProcess, Node node, Object cookie) {
        return starterFactory.createStarter(runProcess, node, cookie);
    }

}
