// Stand-in for the Tingyun (NetworkBench) APM agent, which no registry serves: the hooks its build plugin weaves in record nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSRunnableInspect {
    public void preRunMethod() {
    }

    public void sufRunMethod() {
    }
}
