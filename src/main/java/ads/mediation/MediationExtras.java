/*
 * Empty deprecated marker interface that declares no methods for implementers.
 */
package ads.mediation;

@Deprecated
public interface MediationExtras {
}
