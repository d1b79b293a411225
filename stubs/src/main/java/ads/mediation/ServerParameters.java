// Stand-in for an ads SDK internal that no registry serves under this name: mediation server parameters.
package ads.mediation;

public class ServerParameters {
}
