/*
 * Sends encoded events through a transport chosen by the configured event type. The constructor
 * initializes the transport runtime for the context and gets a component factory for
 * TransportDestination. It then builds a lazy JSON sender only if the destination supports json,
 * and always builds a default sender. send serializes the event with config.eventType and sets its
 * priority from priorityLevel.
 */
package app.ui2;

import android.content.Context;
import builders.MasterKeyBuilder;
import components.LazyValue;
import container.ComponentContainer;
import destination.TransportDestination;
import events.EventPriority;
import events.Name;
import events.PayloadEvent;
import transport.EventTransport;
import transport.RuntimeHolder;

public final class EncodedPayloadSender implements EventSink {
  private static final EventPriority DEFAULT_PRIORITY = EventPriority.DEFAULT;
  private static final EventPriority BEST_ATTEMPT_PRIORITY = EventPriority.VERY_LOW;

  public final LoggerOptions config;
  public final LazyValue defaultSender;
  public LazyValue jsonSender;

  public EncodedPayloadSender(Context context, LoggerOptions eventInterceptor) {
    this.config = eventInterceptor;
    TransportDestination destination = TransportDestination.INSTANCE;
    // The runtime has to be initialized here, before getInstance is called on the next line.
    RuntimeHolder.initialize(context);
    ComponentContainer component = RuntimeHolder.getInstance().newFactory(destination);
    // If json is not supported, jsonSender stays null, which send checks for.
    if (TransportDestination.SUPPORTED_ENCODINGS.contains(new Name("json"))) {
       // Selector 0 here and 1 below tell LazyComponentSupplier which component to supply from the
       // same factory.
       jsonSender = new LazyValue(new LazyComponentSupplier(0, component));
    }
    defaultSender = new LazyValue(new LazyComponentSupplier(1, component));
  }


  @Override
  public void send(MasterKeyBuilder  event) {
    // Event type 0 uses only the JSON sender; if it was never set up, the event is dropped and
    // nothing is thrown.
    if (config.eventType == 0) {
      if (jsonSender != null) {
        EventTransport sender = (EventTransport) jsonSender.get();
        PayloadEvent snapshot;
        // Any non-zero priorityLevel gets DEFAULT priority, and zero gets VERY_LOW.
        if (event.priorityLevel != 0) {
          byte[] embedded = event.toBytes(config.eventType);
          snapshot = new PayloadEvent(embedded, DEFAULT_PRIORITY);
        } else {
          byte[] embedded = event.toBytes(config.eventType);
          snapshot = new PayloadEvent(embedded, BEST_ATTEMPT_PRIORITY);
        }
        sender.send(snapshot);
      }
      return;
    }
    // Every non-zero event type uses the default sender with the same priority rule.
    EventTransport sender = (EventTransport) defaultSender.get();
    PayloadEvent snapshot;
    if (event.priorityLevel != 0) {
      byte[] embedded = event.toBytes(config.eventType);
      snapshot = new PayloadEvent(embedded, DEFAULT_PRIORITY);
    } else {
      byte[] embedded = event.toBytes(config.eventType);
      snapshot = new PayloadEvent(embedded, BEST_ATTEMPT_PRIORITY);
    }
    sender.send(snapshot);
  }
}
