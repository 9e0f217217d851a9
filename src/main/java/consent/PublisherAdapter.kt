/*
 * Forwards apply to ConsentStateStreamFactory and returns its stream for each entry.
 */
package consent

import consent2.ConsentEntry

class PublisherAdapter(val mapper: ConsentStateStreamFactory) : l30.f<ConsentEntry, h30.p<*>> {
  override fun apply(value: ConsentEntry): h30.p<*> = mapper.invoke(value)
}
