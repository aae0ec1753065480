// Stand-in for the vivo push SDK (com.vivo.push), not the SDK: vivo's push service can't be had
// here. A notification the user tapped; the app's receiver reads nothing of it.
package com.vivo.push.model;

public class UPSNotificationMessage {
}
