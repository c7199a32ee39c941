// A stand-in for the host's plug-in loader: the base of a plug-in service, run as an ordinary
// service of the app.
package com.evnetix.dl.dl;

import android.app.Service;

public abstract class DLBasePluginService extends Service {
}
