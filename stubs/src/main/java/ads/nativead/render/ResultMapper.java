// Stand-in for an ads SDK internal that no registry serves under this name: result mapper.
package ads.nativead.render;

public interface ResultMapper {
    TaskHolder apply(Object input) throws Exception;
}
