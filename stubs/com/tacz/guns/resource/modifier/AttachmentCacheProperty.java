// Stand-in for the gun mod's AttachmentCacheProperty: only the type an operator stores; no attachments here.
package com.tacz.guns.resource.modifier;

public class AttachmentCacheProperty {
}
