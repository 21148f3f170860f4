/*
 * Exposes the token-to-value map a label template is filled from.
 */
package esac.archive.npsa.bundlegen.label;

import java.util.Map;

public interface ILabelObject {

    Map<String, String> getLabelMapping();
}
