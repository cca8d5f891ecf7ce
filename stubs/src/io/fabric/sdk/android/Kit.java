/* Stand-in for Fabric (see Fabric): a reporting kit. */
package io.fabric.sdk.android;

public abstract class Kit {
}
