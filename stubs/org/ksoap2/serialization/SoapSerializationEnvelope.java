// Stand-in for the ksoap2 library in this project: only what the project code calls.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

/**
 * The envelope the project uses. dotNet is accepted but the request is always written in the
 * document/literal form .NET services expect (parameters in the method's namespace).
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/**
	 * The first child of the reply's "...Response" element (the "...Result" element), or null
	 * if there is none. Throws the SoapFault if the reply Body held a Fault.
	 */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		if (bodyIn instanceof SoapObject) {
			SoapObject response = (SoapObject) bodyIn;
			if (response.getPropertyCount() > 0) {
				// With several children only the first is returned; ksoap2 returns them all in a
				// Vector.
				return response.getProperty(0);
			}
		}
		return null;
	}
}
