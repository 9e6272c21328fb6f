// Stand-in for the Honor push SDK's base push extension service (not available here).
package com.hihonor.push.sdk;

/**
 * Push service that a connection binds to.
 */
public class BaseExtensionService {
}
